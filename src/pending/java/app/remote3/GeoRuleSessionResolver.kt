/*
 * Resolves the geo rule that applies to a session for a given key. fetchByKey looks up a rule set
 * and a location, may swap in the location from LocationService, then picks a matching geo rule
 * with findGeoRule. When no rule matches, it falls back to the rule set's default rule id. In
 * every case it also reports all rule ids via collectRuleIds, returning a SessionGeoRule with the
 * chosen id, a default-match flag, the location used and that id set.
 */
package app.remote3

import app.errors.SdkException
import app.lookup.AsyncLookup
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.ruleset.data.GeoRule
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import com.usercentrics.sdk.v2.ruleset.data.SessionGeoRule
import location.state.LocationService

class GeoRuleSessionResolver(
    private val ruleSetRepository: AsyncLookup,
    private val locationService: LocationService,
) : RemoteDataSource<SessionGeoRule> {

    /**
     * Scans the geo rules in order: an exact match stops the scan, while region matches keep being
     * overwritten. Example: for rules A, B and C, where B and C contain only the region code, the
     * result is C; if B contains the state code, the loop stops at B.
     */
    private fun findGeoRule(
        ruleSet: RuleSet,
        location: UsercentricsLocation,
    ): GeoRule? {
        var exactMatch: GeoRule? = null
        var regionMatch: GeoRule? = null
        for (geoRule in ruleSet.c()) {
            val regionCodes = geoRule.b()
            val stateCode = location.b()
            if (regionCodes.contains(stateCode)) {
                // the first rule containing the state code wins
                exactMatch = geoRule
                break
            } else {
                val regionCode = location.a()
                if (regionCodes.contains(regionCode)) {
                    // otherwise fall back to the last rule containing the region code
                    regionMatch = geoRule
                }
            }
        }
        // An exact match always takes precedence, and null is returned when neither code appears
        // in any rule.
        return exactMatch ?: regionMatch
    }

    /**
     * Builds a set that starts with the default rule id and adds each geo rule's c() value, so
     * duplicate ids collapse into one entry.
     */
    private fun RuleSet.collectRuleIds(): HashSet<String> {
        val defaultRuleId = b().b()
        return hashSetOf<String>(defaultRuleId).apply {
            for (geoRule in c()) {
                add(geoRule.c())
            }
        }
    }

    override suspend fun fetchByKey(key: String): SessionGeoRule {
        val (ruleSet, userLocation) = ruleSetRepository.fetchValue(key)
        // When userLocation.c() is true, the stored location is replaced by LocationService's,
        // which requires locationService.a() to be true; otherwise the fetch fails with
        // SdkException.
        val location =
            if (userLocation.c()) {
                if (locationService.a()) {
                    locationService.getLocation()
                } else {
                    throw SdkException("Unable to find user current location.")
                }
            } else {
                userLocation
            }
        val geoRule = findGeoRule(ruleSet, location)

        val ruleId: String
        val defaultRuleMatched: Boolean
        // Without a matching geo rule, the default rule id is used and the flag comes from
        // ruleSet.b().a(); a matched geo rule always reports false.
        if (geoRule == null) {
            defaultRuleMatched = ruleSet.b().a()
            ruleId = ruleSet.b().b()
        } else {
            defaultRuleMatched = false
            ruleId = geoRule.c()
        }

        val ruleIds = ruleSet.collectRuleIds()
        return SessionGeoRule(
            ruleId,
            defaultRuleMatched,
            location,
            ruleIds,
        )
    }
}
