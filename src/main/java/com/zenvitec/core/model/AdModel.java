/*
 * Base for ad request models; type selects AdFactory's creation path.
 */
package com.zenvitec.core.model;

import com.zenvitec.core.AdType2;

public abstract class AdModel {

    protected AdType2 type;
}
