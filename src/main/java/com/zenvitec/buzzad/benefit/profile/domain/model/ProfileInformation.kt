/*
 * Birth year and gender that a user submits for a profile update.
 */
package com.zenvitec.buzzad.benefit.profile.domain.model

data class ProfileInformation(val birthYear: Int, val gender: String)
