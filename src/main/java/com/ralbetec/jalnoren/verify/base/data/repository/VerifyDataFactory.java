/*
 * Builds the data a verification screen shows: an eight-slot answer grid for a two-number
 * question, and a title bean whose text resources depend on the title kind and the traffic-limit
 * setting. The grid hides the product and the sum of the two numbers among random nearby
 * distractors. The title bean also copies text sizes and the resize flag from a string bean the
 * caller supplies.
 */
package com.ralbetec.jalnoren.verify.base.data.repository;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.verify.base.data.bean.VerifyDataBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

import java.util.ArrayList;
import java.util.List;

public final class VerifyDataFactory {
    /**
     * Reads numbers[0] and numbers[1]. The product gets a random slot from 0 to 5. The sum draws
     * from 0 to 4 and is shifted up past the product's slot, so both answers sit in distinct slots
     * among the first six.
     */
    public static int[] buildNumberOptions(VerifyDataSource source, int[] numbers) {
        int[] result = new int[8];
        int result1 = numbers[0] * numbers[1];
        int result1Index = (int) (Math.random() * 6);
        int result2 = numbers[0] + numbers[1];
        int result2Index = (int) (Math.random() * 5);

        if (result2Index >= result1Index)
            result2Index++;
        List<Integer> cache = new ArrayList<>();
        int begin = result1 - 10;
        int end = result1 + 10;
        if (begin < 1) begin = 1;
        if (end > 99) end = 99;
        // Distractors run from product minus 10 to product plus 10, clamped to 1..99, with both
        // answers left out; for 3 and 4 the product 12 and the sum 7 leave 19 values from 2..22.
        for (int i = begin; i <= end; i++) {
            if ((i != result1) && (i != result2)) cache.add(i);
        }
        for (int i = 0; i < 8; i++) {
            if (result1Index == i)
                result[i] = result1;
            else if (result2Index == i)
                result[i] = result2;
            else {
                // Each of the six remaining slots draws without replacement, so no distractor
                // appears twice.
                int index = (int) (Math.random() * cache.size());
                result[i] = cache.get(index);
                cache.remove(index);
            }
        }

        return result;
    }

    public static VerifyDataBean createDataBean(VerifyDataSource source) {
        return new VerifyDataBean();
    }

    public static VerifyTitleBean createTitleBean(VerifyDataSource source, int titleKind, @NonNull VerifyTitleStringBean data) {
        VerifyTitleBean dataBean = new VerifyTitleBean();
        dataBean.setType(titleKind);
        int strRes1;
        int strRes2;
        // Kind 7 uses the parent title and kinds 1 and 2 use the parent-verify title, each for
        // both resources. Kinds 3 to 6 get the Wi-Fi pair unless traffic is limited; that case,
        // and any other kind, falls to the limit pair.
        if (titleKind == 7) {
            strRes1 = data.strTitleParent;
            strRes2 = strRes1;
        } else if (titleKind == 1) {
            strRes1 = data.strTitleParentVerify;
            strRes2 = strRes1;
        } else if (titleKind == 2) {
            strRes1 = data.strTitleParentVerify;
            strRes2 = strRes1;
        } else if ((titleKind == 3 || titleKind == 4 || titleKind == 5 || titleKind == 6)
                && !VerifyConfig.get().isLimitTraffic()) {
            strRes1 = data.strTitleWifi;
            strRes2 = data.strTitleWifiV2;
        } else {
            strRes1 = data.strTitleLimit;
            strRes2 = data.strTitleLimitV2;
        }

        dataBean.setRes(strRes1);
        dataBean.setResV2(strRes2);
        dataBean.setBannerTxtSize(data.bannerTxtSize);
        dataBean.setNetTxtSize(data.netTxtSize);
        dataBean.setParentCenterTxtSize(data.parentCenterTxtSize);
        dataBean.setDoubleLineTxtSize(data.doubleLineTxtSize);
        dataBean.setNeedResize(data.needResize);
        return dataBean;
    }
}
