/*
 * Named configuration value: a non-empty key, a default value and an Updater that feeds the key
 * bytes and a value into a MessageDigest. Identity is the key alone.
 */
package app.engine;

import android.text.TextUtils;

import strings.TextUtils2;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * 配置，key-value
 *
 * @param <T> 值的类型
 */
public final class Option<T> {

    public final T value;
    public final String key;
    public final Updater<T> updater;

    /**
     * The key encoded to bytes, filled lazily by Options.updateDigest; volatile, so a cached array
     * written by one thread is visible to others.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = Objects.requireNonNull(updater, "Argument must not be null");
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T t) {
        // Options created this way add nothing to a digest.
        return new Option<>(key, t, (Updater<T>) noOpUpdater);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only keys are compared, so two options with the same key but different defaults act
            // as one map key in Options.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return TextUtils2.newBuilder("Option{key='").append(key).append('\'').append('}').toString();
    }

    public static final Updater<Object> noOpUpdater = new Updater<Object>() {
        @Override
        public void update(byte[] bytes, Object o, MessageDigest messageDigest) {

        }
    };

    public interface Updater<T> {
        void update(byte[] bytes, T o, MessageDigest messageDigest);
    }
}
