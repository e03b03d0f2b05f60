package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoItem

sealed class CampaignAction : Action {
    data class SetId(val id: Long) : CampaignAction()
    data class SetIsParticipated(val isParticipated: Boolean) : CampaignAction()
    data class SetClickBeacons(val clickBeacons: Collection<String>) : CampaignAction()
    data class SetExtra(val extra: Map<String, String>) : CampaignAction()
    data class SetPayload(val payload: String) : CampaignAction()
    data class SetVideoItem(val videoItem: VideoItem) : CampaignAction()
}
