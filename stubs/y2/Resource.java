// Stand-in for Glide's load.engine.Resource, under the package that app.engine imports it from; written for this project: only the members the app calls.
package y2;

/**
 * A decoded resource of type Z; app.engine names it as a type only.
 */
public interface Resource<Z> {
}
