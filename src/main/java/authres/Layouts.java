package authres;

import resources.R;

/**
 * Layout resource ids by name.
 */
public final class Layouts {

    public static final int userDataProgressView = R.layout.user_data_progress;

    private Layouts() {
    }
}
