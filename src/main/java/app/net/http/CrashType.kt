package app.net.http

/**
 * The kinds of failure the analytics layer reports, each with the title its events carry.
 */
enum class CrashType(val titleName: String) {
    ANR("ANR"),
    LOW_MEMORY("Low Memory"),
    BEACON_DROP("Beacon Drop")
}
