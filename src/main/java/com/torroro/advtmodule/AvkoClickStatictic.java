/*
 * Reports one click statistic by building a query URL from its arguments and fetching it on a new
 * background thread through a Parameters subclass. Only loadData from the base class is used, and
 * the overridden hooks return null. Any failure is discarded, so callers get neither a result nor
 * an error.
 */
package com.torroro.advtmodule;

import android.content.Context;

final class AvkoClickStatictic {

    private static class InnerParameters extends Parameters {

        public InnerParameters(Context pContext) {
            super(pContext);
        }

        @Override
        protected String getUrl() {
            return null;
        }

        @Override
        protected ParametersResult parseResponse(String pResponse) {
            return null;
        }

        @Override
        public ParametersResult loadParametersResult() {
            return null;
        }

        public void send(String pUrl) {
            loadData(pUrl);
        }
    }

    /**
     * Returns at once. The arguments are concatenated into the query as given, without URL
     * encoding.
     */
    public static final void sendStatictic(final int appNumber, final int requestsLeft, final String version, final int position, final String sdk_id, final String unique_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://clk.stats.example/a.php?n="+appNumber+"&p="+requestsLeft+"&v="+version+"&ps="+position+"&an="+sdk_id+"&di="+unique_id;
                    AdvtButton.debug("send statistic" + url);
                    InnerParameters innerParameters = new InnerParameters(AdvtButton.getContext());
                    innerParameters.send(url);
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
