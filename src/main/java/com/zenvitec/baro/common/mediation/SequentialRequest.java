/*
 * Runs the ads as a waterfall. start links the list into Nodes and requests the head. Each ad's
 * SequentialListener requests the next node when its ad fails, or when it fills and more ads are
 * still needed. The chain stops when the outer callbacks want no more ads or when the last node
 * reports, and onNoFill comes before onEnd only if no ad in the chain filled. A filled ad that
 * matches a filter word goes through onFail.
 */
package com.zenvitec.baro.common.mediation;

import com.zenvitec.baro.AdType;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.nativead.NativeAdTypes;
import com.zenvitec.core.log.Logger;

import java.util.Collection;
import java.util.List;

class SequentialRequest extends MediationRequest {
    // Shared along the waterfall so that an earlier fill suppresses the final no-fill callback
    private boolean filled = false;

    SequentialRequest(MediationRequestInterface listener, List<AdAdapter> requests, Collection<String> filterWords) {
        super(listener, requests, filterWords);
    }

    class Node {
        private final AdAdapter ad;
        private final Node next;

        Node(final AdAdapter ad, Node next) {
            this.ad = ad;
            this.next = next;
        }
    }

    class SequentialListener implements NativeAdTypes.AdEventListener {
        private final Node node;

        SequentialListener(Node node) {
            this.node = node;
        }

        @Override
        public void onStart() {
            AdAdapter ad = node.ad;
            Logger.debug("SequentialMediationRequest", AdType.NATIVE + " - onStart : " + ad.toString());
            listener.onRequestMediation(ad);
        }

        @Override
        public void onSuccess() {
            AdAdapter ad = node.ad;
            if (ad.containsKeyword(filterWords)) {
                Logger.debug("SequentialMediationRequest", AdType.NATIVE + " - onFail, Contains filtering words : " + ad.toString());
                onFail();
                return;
            }

            Logger.debug("SequentialMediationRequest", AdType.NATIVE + " - onSuccess : " + ad.toString());
            filled = true;

            listener.onSuccessMediation(ad);

            // After a fill, the waterfall continues only while more ads are wanted; otherwise the
            // remaining ads are never requested.
            if (listener.isMoreAdNeeded()) {
                loadNext();
            } else {
                listener.onEnd();
            }
        }

        @Override
        public void onFail() {
            Logger.debug("SequentialMediationRequest", AdType.NATIVE + " - onFail : " + node.ad.toString());
            listener.onFailMediation(node.ad);
            loadNext();
        }

        /**
         * Reached on a failure, or on a fill when more ads are still needed. The last node ends
         * the round. Example: with [A, B], A fails and B fills; B's loadNext finds no next node,
         * and since filled is true only onEnd is sent.
         */
        void loadNext() {
            Node nextNode = node.next;
            if (nextNode == null) {
                Logger.debug("SequentialMediationRequest", "Waterfall is over");
                if (!filled) {
                    listener.onNoFill();
                }
                listener.onEnd();
            } else {
                loadNode(nextNode);
            }
        }
    }

    private void loadNode(final Node node) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each request gets a new listener bound to its node, and that node is how the
                // listener knows what to request next.
                node.ad.request(new SequentialListener(node));
            }
        }, 0);
    }

    @Override
    void start() {
        listener.onStart();

        // An empty list would make requests.get(-1) throw below, so the round ends here.
        if (requests.size() == 0) {
            listener.onNoFill();
            listener.onEnd();
            return;
        }

        // Convert linked-list like structure
        Node head = new Node(requests.get(requests.size() - 1), null);
        // Builds the chain backward from the last ad so that head ends up at the first. For [A, B,
        // C] it creates C, then B→C, then A→B→C.
        for (int i = requests.size() - 1; i > 0; --i) {
            head = new Node(requests.get(i - 1), head);
        }

        loadNode(head);
    }
}
