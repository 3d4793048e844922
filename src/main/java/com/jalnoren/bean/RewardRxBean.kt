package com.jalnoren.bean

/**
 * A rewarded video ended, posted on RxBus under TAG; isReward tells whether the reward was earned.
 */
class RewardRxBean(val isReward: Boolean) {
    companion object {
        const val TAG = "TAG_REWARD_RX_BEAN"
    }
}
