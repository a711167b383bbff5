package app.consent.tcf2

data class ConsentApplyResult(
  val name: String,
  val mediated: Boolean,
  val templateId: String? = null,
  val consent: Boolean? = null,
  val granularConsent: GranularConsent? = null,
)
