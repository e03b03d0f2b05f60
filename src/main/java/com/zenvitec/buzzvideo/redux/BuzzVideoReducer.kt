package com.zenvitec.buzzvideo.redux

/**
 * The reducer of [BuzzVideoAppState]: each action gives the next state; actions that only ask a
 * middleware for work (play, pause, clicks, checkers) leave the state as it is.
 */
object BuzzVideoReducer : (BuzzVideoAppState, Action) -> BuzzVideoAppState {

    override fun invoke(state: BuzzVideoAppState, action: Action): BuzzVideoAppState {
        return state.copy(buzzVideoState = reduce(state.buzzVideoState, action))
    }

    fun reduce(state: BuzzVideoState, action: Action): BuzzVideoState {
        return when (action) {
            is StateAction.UpdateBuzzVideoState -> action.buzzVideoState
            is VideoAction -> state.copy(videoState = reduceVideo(state.videoState, action))
            is VideoEvents -> state.copy(videoState = reduceVideoEvent(state.videoState, action))
            is CampaignAction -> state.copy(campaignState = reduceCampaign(state.campaignState, action))
            is ConfigAction.SetAutoPlayEnabled -> state.copy(configState = state.configState.copy(autoPlayEnabled = action.autoPlayEnabled))
            is UiResourceAction.SetVideoUiConfig -> state.copy(uiResourceState = state.uiResourceState.copy(videoUiConfig = action.videoUiConfig))
            is UpdateVisibilityAction -> state.copy(visible = action.isVideoVisible)
            is LandingAction.VideoOverlayCreated -> state.copy(landingState = state.landingState.copy(isLandedToVideoOverlay = true))
            // Leaving the landing screen also ends an expanded video there.
            is LandingAction.VideoOverlayDestroyed -> state.copy(
                landingState = state.landingState.copy(isLandedToVideoOverlay = false),
                fullscreenState = state.fullscreenState.copy(isExpanded = false)
            )
            is ControllerAction.SetControllerShown -> state.copy(controllerState = state.controllerState.copy(controllerShown = action.controllerShown))
            is FullscreenAction.SetExpanded -> state.copy(fullscreenState = state.fullscreenState.copy(isExpanded = action.isExpanded))
            is RewardEvents.RewardSucceeded -> state.copy(campaignState = state.campaignState.copy(isParticipated = true))
            else -> state
        }
    }

    private fun reduceVideo(state: VideoState, action: VideoAction): VideoState {
        return when (action) {
            is VideoAction.LoadFromTag -> state.copy(videoError = null)
            is VideoAction.SetVolume -> state.copy(volume = action.volume)
            is VideoAction.Finish -> state.copy(isFinished = true, isPlaying = false)
            is VideoAction.Replay -> state.copy(isFinished = false, currentPosition = 0L)
            is VideoAction.Stop -> state.copy(isStarted = false, isPlaying = false, isBuffering = false, currentPosition = 0L)
            is VideoAction.Release -> state.copy(isPlaying = false, isBuffering = false)
            else -> state
        }
    }

    private fun reduceVideoEvent(state: VideoState, event: VideoEvents): VideoState {
        return when (event) {
            // Playing once marks the video started; a finished video that plays again (replay) is
            // no longer finished.
            is VideoEvents.PlayingChanged -> if (event.isPlaying) {
                state.copy(isPlaying = true, isStarted = true, isFinished = false, videoError = null)
            } else {
                state.copy(isPlaying = false)
            }
            is VideoEvents.BufferingChanged -> state.copy(isBuffering = event.isBuffering)
            is VideoEvents.ProgressChanged -> state.copy(currentPosition = event.currentPosition, totalDuration = event.totalDuration)
            is VideoEvents.Completed -> state.copy(isFinished = true, isPlaying = false, isBuffering = false, currentPosition = state.totalDuration)
            is VideoEvents.Error -> state.copy(videoError = event.videoError, isPlaying = false, isBuffering = false)
        }
    }

    private fun reduceCampaign(state: CampaignState, action: CampaignAction): CampaignState {
        return when (action) {
            is CampaignAction.SetId -> state.copy(id = action.id)
            is CampaignAction.SetIsParticipated -> state.copy(isParticipated = action.isParticipated)
            is CampaignAction.SetClickBeacons -> state.copy(clickBeacons = action.clickBeacons)
            is CampaignAction.SetExtra -> state.copy(extra = action.extra)
            is CampaignAction.SetPayload -> state.copy(payload = action.payload)
            is CampaignAction.SetVideoItem -> state.copy(videoItem = action.videoItem)
        }
    }
}
