package app.localdb.schema;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the raw resource of the same name.
 */
public final class RawResources {

    public static final int mutualTlsCertificate = R.raw.mutualTlsCertificate;
}
