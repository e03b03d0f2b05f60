package com.zenvitec.buzzscreen.sdk.reward;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.locker.PreferenceHelper;

import java.util.HashSet;
import java.util.Locale;

/**
 * Action이 없는 reward를 처리한 campaign 정보들을 관리하는 클래스
 */
public class ParticipatedCampaignManager {
	
	/**
	 * <code>SharedPreference</code>에 저장되는 participated campaign 관련 키 모음
	 */
	public interface PrefKey {
		/**
		 * action이 없는 reward를 처리한 campaign의 id를 slot 시간 단위로 관리하기 위한 시간 정보와 이 시간 정보에 달린 리워드를 처리한 campaign id들을 나열하는 포맷:
		 * 집계시작 시간:리워드처리된 campaign아이디,리워드처리된 campaign아이디,...,<br/>
		 * 예) "1352827500:1,2,5,7,12,"
		 * {@link BuzzUtils#getSlotTime(int)}
		 */
		String PARTICIPATED_CAMPAIGN = "participated_campaign";
	}
	
	/**
	 * In-memory copy of the current slot's ids; cleared independently of the stored string.
	 */
	private HashSet<Long> participatedCampaignIds = new HashSet<>();
		
	/**
	 * action이 없는 reward를 처리한 campaign정보를 가져온다.
	 * @return action이 없는 reward를 처리한 campaign정보
	 */
	private String loadParticipatedString() {
		return PreferenceHelper.getString(PrefKey.PARTICIPATED_CAMPAIGN, "");
	}
	
	/**
	 * action이 없는 reward를 처리한 campaign을 추가한다.
	 * @param slotTime 해당 집계가 시작된 시간. {@link BuzzUtils#getSlotTime(int)}
	 * @param campaignId 리워드를 처리한 campaignId
	 */
	private void appendParticipatedCampaign(int slotTime, String campaignId) {
		String participated = loadParticipatedString();
		
		// If not the one calculated from the new time value
		// initiate with the new time value
		if (participated.length() > 0) {
			// Stored form is "slot:id,id,"; a non-numeric prefix makes parseInt throw.
			String[] tokens = participated.split(":");
			int timeValue = Integer.parseInt(tokens[0]);
			
			// A different slot discards the old list so only the current slot's ids are kept.
			if (timeValue != slotTime) {
				participated = "";
			}
		}
		
		if (participated.length() > 0) {
			participated = participated + campaignId + ",";
		} else {
			// Locale.US keeps the slot digits ASCII regardless of device locale. Example: slot
			// 1352827500, id 7 gives "1352827500:7,".
			participated = String.format(Locale.US, "%d:%s,", slotTime, campaignId);
		}

		PreferenceHelper.putString(PrefKey.PARTICIPATED_CAMPAIGN, participated);
	}
	
	public void clearParticipatedCampaigns() {
		participatedCampaignIds.clear();
	}

	/**
	 * local에 기록돼 있는 action이 없는 reward를 처리한 campaign 목록을 {@link #participatedCampaignIds}로 복구한다.
	 */
	public void initParticipated() {

		String participated = loadParticipatedString();
		if (participated.length() > 0) {
			String[] tokens = participated.split(":");
			int slotTime = BuzzUtils.getSlotTime(0);
			// Ids from an older slot are ignored, but the stored string is left as is until the
			// next append.
			if (tokens[0].equals(Integer.toString(slotTime))) {	// calculated from the current time
				String[] campaigns = tokens[1].split(",");
				for (String campaignId : campaigns) {
					// Skips the empty piece after the trailing comma.
					if (campaignId.length() > 0) {
						participatedCampaignIds.add(Long.parseLong(campaignId));
					}
				}
			}
		}
	}

	/**
	 * 해당 campaign으로 action이 없는 reward를 받은 적이 있는지 {@link #participatedCampaignIds}을 이용해 확인한다.
	 * @param campaignId 참여 여부를 확인할 campaign id
	 * @return action이 없는 reward를 처리한 campaign인지 여부
	 */
	public boolean isNonActionParticipated(long campaignId) {
		return participatedCampaignIds.contains(campaignId);
	}
	
	/**
	 * 해당 campaign으로 action이 없는 reward를 처리한 것을 기록한다.
	 * @param campaignId 기록할 campaign id
	 */
	public void nonActionParticipated(long campaignId) {
		// Duplicates are neither added nor appended, so each id appears once per slot while the
		// set holds it.
		if (!participatedCampaignIds.contains(campaignId)) {
			participatedCampaignIds.add(campaignId);
			appendParticipatedCampaign(BuzzUtils.getSlotTime(0), Long.toString(campaignId));
		}
	}

}
