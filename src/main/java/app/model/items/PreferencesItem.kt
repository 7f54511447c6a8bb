/*
 * Rows of the purposes screen. Each subclass fixes its ListItemType through the sealed parent,
 * which reports that type and derives the row id.
 */
package app.model.items

import app.model.items.ListItem.ListItemType
import io.didomi.sdk.Purpose
import io.didomi.sdk.purpose.common.model.PurposeCategory

/** A row of the purposes screen. */
sealed class PreferencesItem(private val type: ListItemType) : ListItem {
    override fun getType() = type

    /**
     * None of these classes overrides hashCode, so ids are identity based: two rows with equal
     * contents get different ids, while the two object rows keep one id each.
     */
    override fun getId() = hashCode().toLong()
}

class HeaderItem(val title: String, val logo: Int) : PreferencesItem(ListItemType.Header)

class BulkActionItem(val enabled: Boolean) : PreferencesItem(ListItemType.BulkAction)

class CategoryItem(val category: PurposeCategory, val name: String, val enabled: Boolean) : PreferencesItem(ListItemType.Category)

class PurposeItem(val purpose: Purpose, val enabled: Boolean) : PreferencesItem(ListItemType.Purpose)

object AdditionalDataProcessingItem : PreferencesItem(ListItemType.AdditionalDataProcessing)

object FooterItem : PreferencesItem(ListItemType.Footer)
