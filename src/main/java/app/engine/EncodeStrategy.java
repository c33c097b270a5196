package app.engine;

/**
 * What a ResourceEncoder writes; no strategy is named by the code yet.
 */
public enum EncodeStrategy {
}
