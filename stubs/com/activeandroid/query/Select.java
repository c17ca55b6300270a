// Stand-in for the ActiveAndroid library's Select class used by this project's build.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query that reads rows as model instances.
 */
public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
