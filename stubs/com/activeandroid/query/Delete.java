// Stand-in for the ActiveAndroid library's Delete class used by this project's build.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a statement that deletes rows; run it with From.execute().
 */
public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
