package app.consent.tcf2

data class ConsentMediationPayload(
  val dps: Map<String, Boolean>,
  val tcf: TCFConsentPayload?,
  val ccpaOptedOut: Boolean?,
)
