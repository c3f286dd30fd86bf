/*
 * Packs several one-argument callbacks into one class. The kind number picks the body, and the two
 * captured objects plus the call argument feed it. Kinds 1 to 5 act on views, flows or preferences
 * and return Unit. Kind 0 returns what the section cache finds for a list of ids. Any other kind
 * runs two captured callbacks in turn on one builder scope. The captured objects are cast only
 * inside invoke, so a kind paired with objects of the wrong types fails with a ClassCastException
 * at call time, not at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import dk.torletro.content.models.section.client.persistence.ContentSectionRoomCache;
import dk.torletro.content.utils.OutputContentType;
import dk.torletro.developerMode.InternalDeveloperModeManager;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.synopsis.ui.UIEvent;
import dk.torletro.synopsis.ui.rows.hero.actionbar.ButtonActionBarView;
import dk.torletro.synopsis.ui.rows.related.RelatedContentsView;
import dk.torletro.synopsis.ui.rows.season.SmartTvSeasonExplorerView;
import dk.torletro.synopsis.ui.rows.season.selector.SeasonSelectorDataModel;
import dk.torletro.synopsis.ui.rows.season.selector.item.SeasonSelectorItemDataModel;

import java.util.List;
import java.util.Objects;
import kotlinx.coroutines.flow.MutableSharedFlow;

// Each kind runs the body of a different captured lambda.
public final class DispatchFunction implements Callback1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The kind must match the objects passed as first and second; nothing checks this until invoke
     * casts them.
     */
    public  DispatchFunction(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object obj) {
        final int kind = this.kind;
        final Object first = this.first;
        final Object second = this.second;
        switch (kind) {
            // For kinds outside 0 to 5, first and second are both callbacks, invoked in that order
            // on the same builder scope.
            default: {
                final BuilderScope p7 = (BuilderScope) obj;
                final Callback1 callback1 = (Callback1) first;
                final Callback1 callback2 = (Callback1) second;
                callback1.invoke(p7);
                callback2.invoke(p7);
                return Unit.INSTANCE;
            }
            // Binds the item captured at construction to the captured view holder.
            case 5:
                final BaseViewHolder target = (BaseViewHolder) first;
                final ObservableItem item = (ObservableItem) second;
                final ObservableItem item2 = (ObservableItem) obj;
                target.bind(item);
                return Unit.INSTANCE;
            // Handles a season selector click: emits an item-click event, then switches the
            // explorer between its episodes view and its related-contents view according to the
            // clicked tab.
            case 4: {
                final MutableSharedFlow eventFlow = (MutableSharedFlow) first;
                final SmartTvSeasonExplorerView smartTvSeasonExplorerView = (SmartTvSeasonExplorerView) second;
                final SeasonSelectorItemDataModel seasonSelectorItemDataModel = (SeasonSelectorItemDataModel) obj;
                eventFlow.emit(new UIEvent.ItemClicked(seasonSelectorItemDataModel.getId()));
                final int tabIndex = seasonSelectorItemDataModel.getTabIndex();
                final View episodesView = smartTvSeasonExplorerView.episodesView;
                final RelatedContentsView relatedContentsView = smartTvSeasonExplorerView.relatedContentsView;
                // Tab 0 shows the episodes, every other tab shows related contents
                if (tabIndex == 0) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view also gives up its
                    // layout space.
                    episodesView.setVisibility(0);
                    relatedContentsView.setVisibility(8);
                    // Posting defers the kind 8 work to the view's message queue, so it runs after
                    // this click handling returns.
                    episodesView.post(new DispatchRunnable(8, smartTvSeasonExplorerView));
                } else {
                    episodesView.setVisibility(8);
                    relatedContentsView.setVisibility(0);
                    final SeasonExplorerDataModel dataModel = smartTvSeasonExplorerView.dataModel;
                    if (dataModel != null) {
                        // The tab index is boxed to look up that tab's related-contents model.
                        final Integer key = tabIndex;
                        final Object related = dataModel.relatedByTab.get(key);
                        // A tab with no entry in relatedByTab throws a NullPointerException here.
                        Objects.requireNonNull(related);
                        relatedContentsView.setDataModel((RelatedContentsDataModel) related);
                    }
                    final SeasonExplorerDataModel dataModel2 = smartTvSeasonExplorerView.dataModel;
                    if (dataModel2 != null) {
                        final SeasonSelectorDataModel seasonSelector = dataModel2.seasonSelector;
                        if (seasonSelector != null) {
                            SeasonSelectorDataModel.DefaultSelection selection = seasonSelector.getDefaultSelection();
                            if (selection != null) {
                                // The default selection is applied only once, and only on its own tab
                                if (selection.applied || selection.tabIndex != tabIndex) {
                                    selection = null;
                                }
                                if (selection != null) {
                                    // The stored position is one higher than the view's index:
                                    // position 1 selects index 0.
                                    relatedContentsView.setDefaultSelected(selection.position - 1);
                                    selection.applied = true;
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Submits the captured model's button list to the action bar's adapter.
            case 3:
                final ButtonActionBarView buttonActionBarView = (ButtonActionBarView) first;
                final ActionButtonsModel actionButtonsModel = (ActionButtonsModel) second;
                final ObservableItem item3 = (ObservableItem) obj;
                final List buttons = actionButtonsModel.buttons;
                buttonActionBarView.buttonsAdapter.submitItems(buttons);
                return Unit.INSTANCE;
            case 2:
                final RowsFragment rowsFragment = (RowsFragment) first;
                final RowsViewModel.ContentResult contentResult = (RowsViewModel.ContentResult) second;
                // The argument must be a non-null Boolean; any other value fails the cast or the
                // unboxing.
                rowsFragment.applyWindowAlignment(contentResult.priority, (boolean) obj);
                return Unit.INSTANCE;
            // Toggles a developer flag held in the delegate, copies it into the manager's field
            // and persists it under KEY_PLAYER_DEBUG_INFO_VISIBILITY.
            case 1:
                final InternalDeveloperModeManager internalDeveloperModeManager = (InternalDeveloperModeManager) first;
                final MutableValue delegate = (MutableValue) second;
                // Unboxing assumes the delegate already holds a non-null Boolean; true becomes
                // false, and false becomes true.
                delegate.setValue(!(Boolean) delegate.getValue());
                final Boolean visible = (Boolean) delegate.getValue();
                final boolean booleanValue = visible;
                internalDeveloperModeManager.playerDebugInfoVisible = visible;
                final SharedPreferences.Editor editor = internalDeveloperModeManager.preferences.edit();
                editor.putBoolean("KEY_PLAYER_DEBUG_INFO_VISIBILITY", booleanValue);
                // apply writes the preference asynchronously, so the in-memory field is updated
                // before the stored value is.
                editor.apply();
                return Unit.INSTANCE;
            case 0:
                // Delegates to the cache's static lookup with the captured content type and the id
                // list from the argument, and returns its result unchanged.
                return ContentSectionRoomCache.getSectionContentForIds((ContentSectionRoomCache) first, (OutputContentType) second, (List)obj);
        }
    }
}
