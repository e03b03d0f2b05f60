package com.zenvitec.buzzad.benefit.pop.data.repository

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import com.zenvitec.buzzad.benefit.pop.data.source.local.TutorialStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.domain.TutorialRepository
import javax.inject.Inject

class TutorialRepositoryImpl @Inject constructor(
    private val tutorialStateDataSource: TutorialStateLocalDataSource,
    private val popRemoteConfig: PopRemoteConfig
) : TutorialRepository {
    override val tutorialUrl: String
        get() = popRemoteConfig.popTutorialUrl

    override fun saveShouldShowTutorial(shouldShow: Boolean) {
        tutorialStateDataSource.shouldShowTutorial = shouldShow
    }

    override fun loadSouldShowTutorial(): Boolean = tutorialStateDataSource.shouldShowTutorial
}
