/*
 * Map from Option to a chosen value that acts as a Key whose digest is built from each entry's
 * updater. get falls back to the option's default when there is no entry.
 */
package app.engine;

import java.security.MessageDigest;

import strings.TextUtils2;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class Options implements Key {

    public final ArrayMap<Option<?>, Object> values;

    public Options() {
        values = new ArrayMap<>();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Entries are visited in ArrayMap index order. Each Option's key bytes are encoded once
        // with CHARSET and reused on later calls.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object o = values.valueAt(i);
            Option.Updater<Object> updater = (Option.Updater<Object>) key.updater;
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            updater.update(key.keyBytes, o, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Checks whether the key is present, not the value, so an explicitly stored null is
        // returned instead of the default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.value;
    }

    public void putAll(Options options) {
        // Entries from the other set overwrite ones here that have an equal key.
        values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return TextUtils2.newBuilder("Options{values=").append(values).append('}').toString();
    }
}
