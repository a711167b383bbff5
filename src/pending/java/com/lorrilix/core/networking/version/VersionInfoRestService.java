/*
 * Declares one call on the versioninfo/allowed path, with JSON headers, that takes six named app
 * and device strings and yields VersionInfo wrapped in b_2.
 */
package com.lorrilix.core.networking.version;

import ik0.b_2;

import lk0.f_2;
import lk0.k_2;
import lk0.t_2;

public interface VersionInfoRestService {

    @f_2("versioninfo/allowed")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    b_2<VersionInfo> checkAppVersion(
            @t_2("apiversion") String apiVersion,
            @t_2("appname") String appName,
            @t_2("buildnumber") String buildNumber,
            @t_2("osversion") String osVersion,
            @t_2("platform") String platform,
            @t_2("versioncode") String versionCode);
}
