package com.example.common.bean;

import java.io.Serializable;

/**
 * One entry of the wallet's weekly rankings (WalletBean.weekRank and the others).
 */
public class CountRankBean implements Serializable {
}
