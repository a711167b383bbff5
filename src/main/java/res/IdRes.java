package res;

import resources.R;

/**
 * Ids of the consent screen's views (com.usercentrics.sdk.UsercentricsActivity).
 */
public final class IdRes {

    public static final int loadingIndicator = R.id.loadingIndicator;
}
