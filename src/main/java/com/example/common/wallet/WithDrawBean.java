package com.example.common.wallet;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /account/withdrawCheck. When withdrawCheck asks for a view check, WithDrawNotifyDialog
 * shows its four html parts and takes a signature before the withdrawal goes on.
 */
public class WithDrawBean implements Serializable {
    private WithdrawCheck withdrawCheck;

    public WithdrawCheck getWithdrawCheck() {
        return withdrawCheck;
    }

    public static class WithdrawCheck implements Serializable {
        private boolean viewCheck;
        private List<String> htmlList;
        private String signPic;
        private String signPicUrl;

        public boolean isViewCheck() {
            return viewCheck;
        }

        public List<String> getHtmlList() {
            return htmlList;
        }

        /**
         * The id of a signature already on file, sent as signPic.
         */
        public String getSignPic() {
            return signPic;
        }

        public String getSignPicUrl() {
            return signPicUrl;
        }
    }
}
