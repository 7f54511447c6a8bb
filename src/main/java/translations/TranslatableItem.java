package translations;

import android.os.Parcelable;

/**
 * An item whose texts come from the configuration and can travel to a detail screen.
 */
public interface TranslatableItem extends Parcelable {
    String getTranslationKeyPrefix();

    String getId();

    String getName();

    String getDescriptionLegal();
}
