package com.zenvitec.buzzad.benefit.presentation;

/**
 * Something of a unit the user can click: a native ad or a native article.
 */
public interface NativeCampaign {
    String getUnitId();
}
