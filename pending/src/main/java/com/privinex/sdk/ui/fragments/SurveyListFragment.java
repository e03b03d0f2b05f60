/*
 * Shows the available surveys in a grid and opens a chosen survey's link outside the app. When the
 * view is built, it first fetches the Google advertising ID on a background task. When that ends,
 * it either hands control to the host activity (redirect flag "1") or requests the survey list
 * with the ID and any optional parameters. The loading flag, shared by the request callbacks and
 * the grid item clicks, blocks opening surveys while a request runs. Returning from a survey
 * fetches completed surveys, shows a toast per reward and reloads the whole list.
 */
package com.privinex.sdk.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.privinex.sdk.R;
import com.privinex.sdk.api.ApiClient;
import com.privinex.sdk.api.callback.ResponseCallback;
import com.privinex.sdk.rest.model.Survey;
import com.privinex.sdk.ui.PriviNexWrapper;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.SurveyListInteractionListener;
import com.privinex.sdk.ui.SurveyView;
import com.privinex.sdk.util.CompletedSurveysCallback;
import com.privinex.sdk.util.LogUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SurveyListFragment extends Fragment {

    private final String tag = LogUtils.makeLogTag(SurveyListFragment.class.getSimpleName());

    /**
     * Backing list for the adapter. It is created in onCreateView, appended to on each successful
     * load and cleared before a reload.
     */
    private ArrayList<Survey> surveys;
    private SurveyAdapter surveyAdapter;
    private TextView emptyText;
    private ProgressBar progressBar;
    private Button retryButton;
    private TextView failedText;
    private ImageView whoopsImage;

    /**
     * Set by AdIdTask to the ID, or to an empty string when it cannot be read. loadSurveys reads
     * it, so a load must only start after that task has finished.
     */
    private String advertisingId;

    private boolean loading;

    /**
     * When this equals "1", ignoring case, the list is skipped once the ad ID task finishes. It
     * has to be set before that point to take effect.
     */
    private String redirectFlag;

    // Used to hold any additional parameters sent in the request
    private Hashtable<String, String> optionalParams = new Hashtable<>();

    protected SurveyListInteractionListener listener;

    private void loadSurveys() {
        // Set before the request and cleared on every callback path, so survey items ignore clicks
        // while the list is loading.
        loading = true;

        // The device id is only sent when the ad id was obtained
        Hashtable<String, String> params = new Hashtable<>();
        if(advertisingId.length() > 0) {
            params.put("device", advertisingId);
        }
        // Optional params are added last, so they override the device id if they contain one
        params.putAll(optionalParams);

        // Show the progress bar
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        failedText.setVisibility(View.GONE);
        whoopsImage.setVisibility(View.GONE);

        // Request surveys from WS
        ApiClient.getInstance().getSurveys(getContext(), ApiClient.publisherId, ApiClient.surveyWallId, ApiClient.subId, params, new ResponseCallback() {
            @Override
            public void onFailure(int code, Object object) {
                // Request failed
                loading = false;
                progressBar.setVisibility(View.GONE);

                // Show retry button and failed message
                retryButton.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.VISIBLE);
                whoopsImage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(int code, Object object) {
                // A 404 delivered to onSuccess makes the fragment ask the host to skip the list
                // instead of showing it. The listener is null once the fragment is detached.
                if (code == 404) {
                    loading = false;

                    if(listener != null) {
                        listener.skipSurveyList();
                    }
                } else {
                    // Results are appended rather than replacing the list. A reload clears it
                    // first, as onActivityResult does, and a retry only follows a failure that
                    // added nothing.
                    surveys.addAll((List) object);
                    surveyAdapter.notifyDataSetChanged();

                    // An empty result shows the not-available text. Otherwise the activity title
                    // changes, guarded because the fragment may no longer be attached.
                    if (surveys.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        if(getActivity() != null) {
                            getActivity().setTitle("Choose From Available Surveys");
                        }
                    }
                }

                loading = false;
                progressBar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Called when the opened survey is closed; fetches the completed surveys and reloads the list
     *
     * @param requestCode code to identify the request
     * @param resultCode code to identify the result
     * @param data object contains the extra data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one used when a survey link is opened from the grid.
        if(requestCode == 1) {
            CompletedSurveysCallback callback = new CompletedSurveysCallback() {

                @Override
                public void onFailure(Object error) {
                    Log.d("PriviNexWrapper", "getCompletedSurveys onFailure()");
                }

                @Override
                public void onSuccess(ArrayList<Map<String, String>> rewardMapList) {

                    if (rewardMapList != null) {
                        for (Map<String, String> hmRewards : rewardMapList) {
                            Iterator<Map.Entry<String, String>> rewardValuesIterator = hmRewards.entrySet().iterator();

                            while (rewardValuesIterator.hasNext()) {

                                Map.Entry<String, String> rewardMap = rewardValuesIterator.next();

                                // Display the rewards obtained for each completed survey.
                                Toast.makeText(getContext(), rewardMap.getKey() + " has been completed with currency "  + rewardMap.getValue(), Toast.LENGTH_SHORT).show();
                                // Each reward entry is removed after its toast, so this loop
                                // empties the maps passed in.
                                rewardValuesIterator.remove();
                            }
                        }
                    }

                    // Reload the surveys to be displayed over the grid view.
                    surveys.clear();
                    // Clearing and redrawing before loadSurveys matters because loadSurveys
                    // appends to the list.
                    surveyAdapter.notifyDataSetChanged();
                    loadSurveys();
                }

            };

            // Fetch the completed surveys
            PriviNexWrapper.getCompletedSurveys(getContext(), ApiClient.publisherId, ApiClient.adwallId, ApiClient.subId, callback);
        }
    }

    private AdIdTask adIdTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context fails at once.
        if (context instanceof SurveyListInteractionListener) {
            listener = (SurveyListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SurveyListInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String optionalParamsStr =
                    getArguments().getString("request_optional_params");

            if(optionalParamsStr != null) {
                // The optional parameters arrive as a JSON object string and replace the empty
                // default table. They are merged into every survey request.
                optionalParams = new Gson().fromJson(optionalParamsStr, Hashtable.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_survey_list, container, false);

        // Set references
        GridView collectionView = (GridView) view.findViewById(R.id.adscend_fragment_survey_list_collectionview);
        emptyText = (TextView) view.findViewById(R.id.adscend_fragment_survey_list_not_available);
        progressBar = (ProgressBar) view.findViewById(R.id.adscend_fragment_survey_list_progressbar);
        retryButton = (Button) view.findViewById(R.id.adscend_fragment_survey_list_retrybtn);
        failedText = (TextView) view.findViewById(R.id.adscend_fragment_survey_list_failed);
        whoopsImage = (ImageView) view.findViewById(R.id.adscend_fragment_survey_list_whoops);

        ViewGroup adscendLogoRoot = (ViewGroup) view.findViewById(R.id.adscend_logo_root);
        adscendLogoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/publishers"));
                startActivity(browserIntent);
            }
        });

        // Create surveys array and adapter
        surveys = new ArrayList<>();
        // Resource id 0 is never inflated, since getView builds each cell itself.
        surveyAdapter = new SurveyAdapter(getContext(), 0, surveys);
        collectionView.setAdapter(surveyAdapter);

        adIdTask = new AdIdTask();
        // Loading starts only when this task completes, not directly here.
        adIdTask.execute();

        // Retry button clicked
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reload any surveys and retry webservice request.
                loadSurveys();
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

        // Cancelling keeps a pending onPostExecute from loading surveys for a detached fragment;
        // the isCancelled check there guards this as well.
        adIdTask.cancel(true);
    }

    private class SurveyAdapter extends ArrayAdapter<Survey> {

        public SurveyAdapter(Context context, int resource, List<Survey> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and a new cell is inflated without a parent. The item
            // layout's root must be a SurveyView for these casts to work.
            SurveyView view = (SurveyView) convertView;
            if(view == null) {
                view = (SurveyView) LayoutInflater.from(getContext()).inflate(R.layout.adscend_surveys_list_item, null);
            }
            view.setModel(getItem(position));
            // The click listener is replaced on every bind, so a reused cell always opens the
            // survey for its current position.
            view.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(loading) return;

                    Survey survey = getItem(position);

                    Log.d("clicked url: ", survey.clickURL);
                    // Opening with request code 1 makes onActivityResult refresh completed surveys
                    // and reload the list when the user returns.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(survey.clickURL)), 1);
                }
            });
            return view;
        }

    }

    private class AdIdTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Get the ID
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                advertisingId = info.getId();
            } catch (Exception e) {
                Log.d(tag, "Could not retrieve Google Services AdID");
                advertisingId = "";
            }

            return advertisingId;
        }

        @Override
        protected void onPostExecute(String adId) {
            // With the redirect flag set, hand over to the activity instead of loading the list.
            if(redirectFlag != null && redirectFlag.equalsIgnoreCase("1")) {
                ((MarketResearchActivity) getActivity()).skipSurveyList();
            } else {
                // Loads only when onDetach has not cancelled the task.
                if (!isCancelled()) {
                    loadSurveys();
                }
            }
        }
    }

    public void setRedirectFlag(String redirectFlag) {
        this.redirectFlag = redirectFlag;
    }
}
