/*
 * Contract for list rows: each row reports its row kind and a numeric id.
 */
package app.model.items;

import org.jetbrains.annotations.NotNull;

public interface ListItem {
    @NotNull
    ListItemType getType();

    long getId();

    enum ListItemType {
        AdditionalDataProcessing, BulkAction, Category, CategoryHeader, Footer, Header, Purpose
    }

}
