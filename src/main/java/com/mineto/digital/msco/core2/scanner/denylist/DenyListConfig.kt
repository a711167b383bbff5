/*
 * Holds a fixed JSON array of deny-list rules, each pairing a regular expression for a scanned
 * code with an error code string. No parsing or matching happens here; the object only stores the
 * text. Several rules share one error code. Every pattern is anchored with ^ and $, so a rule can
 * only match a whole code, never a fragment of it.
 */
package com.mineto.digital.msco.core2.scanner.denylist

/**
 * As a Kotlin object this is a single instance that is initialised on first access, so the JSON
 * text is built once per process. The lookahead rules need at least one letter:
 * ^(?=\w*[a-zA-Z])\w{12}4200$ accepts 16 word characters ending in 4200, but an all-digit code of
 * that shape does not match.
 */
object DenyListConfig {
    val DENY_LIST_JSON = """[
  {
    "regex": "^88888[0-9]{8}$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^9812818[0-9]{6}$",
    "errorCode": "Meldung_23"
  },
  {
    "regex": "^9823261[0-9]{6}$",
    "errorCode": "Meldung_23"
  },
  {
    "regex": "^9812824[0-9]{6}$",
    "errorCode": "Meldung_23"
  },
  {
    "regex": "^9823269[0-9]{6}$",
    "errorCode": "Meldung_23"
  },
  {
    "regex": "^2094[0-9]{9}$",
    "errorCode": "Meldung_12"
  },
  {
    "regex": "^2293[0-9]{12}$",
    "errorCode": "Meldung_16"
  },
  {
    "regex": "^2276[0-9]{5}$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^29876[0-9]{27}$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^206[0-9]{11}$",
    "errorCode": "Meldung_21"
  },
  {
    "regex": "^207[0-9]{11}$",
    "errorCode": "Meldung_21"
  },
  {
    "regex": "^2285[0-9]{28}$",
    "errorCode": "Meldung_21"
  },
  {
    "regex": "^2284[0-9]{24}$",
    "errorCode": "Meldung_21"
  },
  {
    "regex": "^2093[0-9]{9}$",
    "errorCode": "Meldung_22"
  },
  {
    "regex": "^(?=\\w*[a-zA-Z])\\w{12}4200$",
    "errorCode": "Meldung_18"
  },
  {
    "regex": "^(?=\\w*[a-zA-Z])\\w{8}41\\w{2}$",
    "errorCode": "Meldung_18"
  },
  {
    "regex": "^(?=\\w*[a-zA-Z])\\w{16}[0-4]$",
    "errorCode": "Meldung_18"
  },
  {
    "regex": "^24[0-9]{23}$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2305[0-9]{34}$",
    "errorCode": "Meldung_25"
  },
  {
    "regex": "^2288[0-9]{16}$",
    "errorCode": "Meldung_26"
  },
  {
    "regex": "^2310[0-9]{36}$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^(405336|405337|405338|405339|405694|405695|405696|405697|405698|405699|405700|405701|406028|406029|406030|406031|406032|406033|406034|406035|406036|406037|406038|406039)[0-9]{7}$",
    "errorCode": "Meldung_27"
  },
  {
    "regex": "^(4053401|4053402|4053403|4053404|4056935|4056936|4056937|4056938|4056939|4057021|4057022|4057023|4060275|4060276|4060277|4060278|4060279|4060401|4060402|4060403|4060404|4060405|4060406|4060407)[0-9]{6}$",
    "errorCode": "Meldung_27"
  },
  {
    "regex": "^2098[0-9]{9}$",
    "errorCode": "Meldung_12"
  },
  {
    "regex": "^2099[0-9]{9}$",
    "errorCode": "Meldung_12"
  },
  {
    "regex": "^20977[0-9]{8}$",
    "errorCode": "Meldung_33"
  },
  {
    "regex": "^20979[0-9]{8}$",
    "errorCode": "Meldung_33"
  },
  {
    "regex": "^2091[0-9]{9}$",
    "errorCode": "Meldung_34"
  },
  {
    "regex": "^20981[0-9]{8}$",
    "errorCode": "Meldung_12"
  },
  {
    "regex": "^2096[0-9]{9}$",
    "errorCode": "Meldung_12"
  },
  {
    "regex": "^4388478811059$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002659060$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811219$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^3138522042509$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811165$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^3138522042523$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811226$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811073$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811116$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811202$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^4388478811233$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658018$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658025$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658032$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658919$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600004720102$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600004720126$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658797$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002657967$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2600002658049$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2095000001124$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2095000050016$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^2095000061029$",
    "errorCode": "Meldung_11"
  },
  {
    "regex": "^291113[0-9]{31}$",
    "errorCode": "Meldung_36"
  },
  {
    "regex": "^291133[0-9]{31}$",
    "errorCode": "Meldung_36"
  },
  {
    "regex": "^(${'\u001D'})?8003042623524\\w{16}$",
    "errorCode": "Meldung_41"
  },
  {
    "regex": "^(${'\u001D'})?42623524\\d{5}$",
    "errorCode": "Meldung_42"
  }
]"""
}
