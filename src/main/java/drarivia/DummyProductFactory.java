/*
 * Creates the placeholder product shown before billing details arrive. It has every premium
 * feature, a one-month "P1M" period, the loading text as both price labels, and an empty offer
 * token and base plan id. After the micro-unit division the prices 10 and 8 give a savings
 * percentage of 20.
 */
package drarivia;

import com.solsalia.cardgame29.R;

import java.util.Arrays;
import java.util.List;

import app.game.GameUtils;
import billing.PremiumFeature;

public abstract class DummyProductFactory {
    public static DrariViaProduct create() {
        List benefits = Arrays.asList(PremiumFeature.values());
        float actualPrice = 10;
        float discountedPrice = 8;

        return new DrariViaProduct(
                actualPrice,
                discountedPrice,
                GameUtils.getString(R.string.loading),
                GameUtils.getString(R.string.loading),
                "P1M",
                benefits,
                "",
                ""
        );
    }
}
