// Stand-in for Glide's load.engine.Resource (not served here), written for this project: only the members the app calls.
package y2;

/**
 * A decoded resource of type Z; app.engine names it as a type only.
 */
public interface Resource<Z> {
}
