package com.zenvitec.buzzad.benefit.core.ad

/**
 * How an ad pays; the server names them in upper case.
 */
enum class AdRevenueType {
    CPC,
    CPM,
    CPA,
    CPI,
    CPE,
    CPS,
    CPL,
    CPV,
    CPYOUTUBE,
    CPQ;

    companion object {
        private val ACTION_TYPES = setOf(CPA, CPI, CPE, CPL, CPQ)

        @JvmStatic
        fun getAdRevenueTypeFromName(name: String?): AdRevenueType? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        @JvmStatic
        fun isActionType(name: String?): Boolean = getAdRevenueTypeFromName(name) in ACTION_TYPES

        /** The types as a JSON array of names, e.g. ["CPS"]. */
        @JvmStatic
        fun buildArrayString(vararg types: AdRevenueType): String =
            types.joinToString(",", "[", "]") { "\"${it.name}\"" }

        @JvmStatic
        fun buildArrayStringExcludingType(vararg excluded: AdRevenueType): String =
            buildArrayString(*values().filter { it !in excluded }.toTypedArray())
    }
}
