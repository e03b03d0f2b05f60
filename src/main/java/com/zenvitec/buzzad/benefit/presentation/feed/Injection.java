/*
 * Keeps one process-wide pair of FeedObjectsHolder instances behind a lazily created singleton and
 * forwards use case and unit manager lookups to the base component. Each holder is created on its
 * first request and then returned unchanged. removeHolderEntry drops a unit's entry from whichever
 * holders already exist.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchCpsCategoryUseCase;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

public class Injection {

    private FeedObjectsHolder primaryHolder;
    private FeedObjectsHolder secondaryHolder;

    private static Injection instance;

    /**
     * Creates the primary holder on first use and returns that same instance afterwards, which is
     * how separate view models end up sharing it.
     */
    static FeedObjectsHolder getPrimaryHolder() {
        Injection injection = getInstance();
        if (injection.primaryHolder == null) {
            injection.primaryHolder = new FeedObjectsHolder();
        }
        return injection.primaryHolder;
    }

    static FeedObjectsHolder getSecondaryHolder() {
        Injection injection = getInstance();
        if (injection.secondaryHolder == null) {
            injection.secondaryHolder = new FeedObjectsHolder();
        }
        return injection.secondaryHolder;
    }

    /**
     * Holders that were never requested stay null here rather than being created just to remove
     * from them. An existing holder has the unit id removed from both the primary and the
     * secondary side.
     */
    static void removeHolderEntry(String unitId) {
        if (getInstance().primaryHolder != null) {
            getInstance().primaryHolder.remove(unitId);
        }
        if (getInstance().secondaryHolder != null) {
            getInstance().secondaryHolder.remove(unitId);
        }
    }

    static BaseRewardUseCase getBaseRewardUseCase() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().fetchBaseRewardUseCase();
    }

    static FetchCpsCategoryUseCase getFetchCpsCategoryUseCase() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().fetchCpsCategoryUseCase();
    }

    /**
     * The lock covers only the null check and creation, so concurrent first calls still end up
     * with a single Injection.
     */
    private static Injection getInstance() {
        synchronized (Injection.class) {
            if (instance == null) {
                instance = new Injection();
            }
        }
        return instance;
    }

    static UnitManager getUnitManager() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().unitManager();
    }

    /**
     * Unlike the other accessors, this one is public, so code outside this package can reach the
     * privacy policy use case through it.
     */
    public static PrivacyPolicyUseCase getPrivacyPolicyUseCase() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().privacyPolicyUseCase();
    }
}
