package com.zenvitec.buzzad.benefit.presentation.article;

import com.zenvitec.buzzad.benefit.core.models.Article;
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign;

/**
 * An article of a unit as shown to the user.
 */
public class NativeArticle implements NativeCampaign {
    private final String unitId;
    private final Article article;

    public NativeArticle(String unitId, Article article) {
        this.unitId = unitId;
        this.article = article;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public Article getArticle() {
        return article;
    }
}
