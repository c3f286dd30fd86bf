/*
 * Runs a rental step where the viewer types a PIN (actionId 1) or a voucher code (actionId 2)
 * before paying. z0 builds an editable entry row with id 0 and a pay row with id 1, and i0 styles
 * the entry field. Each edit through E0 or F0 copies the text into the row description and reruns
 * validateEntry. That check enables the item at index 1 of f0 only when the length fits, and
 * choosing id 1 in D0 opens the payment fragment with the typed code.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.GuidedActionEditText;
import androidx.recyclerview.widget.RecyclerView;

import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity;

import java.util.List;

public class RentalPinFragment extends RentalStepFragment {
    @Override
    public final GuidanceStyler.Info B0() {
        int period = getRentalPeriod();
        String title = I().getString(dk.soltanex.epg.api.torletro.R.string.RentalFlowRentMovieTitle, movie.getTitle());
        // The period both picks the plural form of the body string and fills its second argument.
        String body = I().getQuantityString(2131886106, period, movie.getTitle(), Integer.valueOf(period));
        getRentalActivity().getClass();
        Drawable icon = MovieRentalActivity.guidanceIcon;
        return new GuidanceStyler.Info(title, body, null, icon);
    }

    @Override
    public final void D0(ActionItem actionItem) {
        // Only the pay row with id 1 leads on; the entry row with id 0 does nothing here.
        if (actionItem.id == 1L) {
            // The order code is the raw text of the first item of f0, sent on under key orderCode
            // with the movie and mode.
            String orderCode = f0.get(0).editTitle.toString();
            RentalPaymentFragment payment = new RentalPaymentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("movie", movie);
            bundle.putLong("actionId", actionId);
            bundle.putString("orderCode", orderCode);
            payment.q0(bundle);
            androidx.leanback.app.a.s0(this.s, payment, android.R.id.content);
        }
    }

    @Override
    public final void E0(ActionItem actionItem) {
        // Same copy-then-validate steps as F0, without a return value.
        actionItem.description = actionItem.editTitle;
        y0(0);
        validateEntry(actionItem);
    }

    @Override
    public final long F0(ActionItem actionItem) {
        actionItem.description = actionItem.editTitle;
        y0(0);
        validateEntry(actionItem);
        // Returns -2 whatever the entry was.
        return -2L;
    }

    // actionId 1 expects a 4-digit PIN, 2 expects a 12-character voucher code
    public final void validateEntry(ActionItem actionItem) {
        String entry = actionItem.editTitle.toString();
        // Empty text leaves the second item as it was, so an earlier error message stays.
        if (TextUtils.isEmpty(entry)) {
            return;
        }
        long entryType = this.actionId;
        // Only length is checked, not digits: "123" has length 3, so the second item is disabled,
        // unfocusable and shows the wrong-length message; "1234" enables it and clears the
        // message.
        if (entryType == 1) {
            if (entry.length() != 4) {
                f0.get(1).description = J(dk.soltanex.epg.api.torletro.R.string.RentalFlowIncorrectPinLengthTitle);
                f0.get(1).setEnabled(false);
                f0.get(1).setFocusable(false);
                y0(1);
                return;
            }
            f0.get(1).setFocusable(true);
            f0.get(1).setEnabled(true);
            f0.get(1).description = "";
            y0(1);
            return;
        }
        // Vouchers need exactly 12 characters; any other actionId changes nothing.
        if (entryType == 2) {
            if (entry.length() != 12) {
                // Shake the entry row to signal a wrong voucher length
                RecyclerView.b0 holder = Z.b.J(0, false);
                View view = holder == null ? null : holder.itemView;
                NullChecks.checkParameterNotNull("<this>", view);
                // The keyframes swing between -10 and 10 pixels and end at 0, so after 350 ms the
                // row rests where it began.
                ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", -10.0f, -5.0f, 0.0f, 5.0f, 10.0f, 5.0f, 0.0f, -5.0f, -10.0f, -5.0f, 0.0f);
                shake.setDuration(350L);
                shake.start();
                f0.get(1).description = J(dk.soltanex.epg.api.torletro.R.string.RentalFlowIncorrectVoucherLengthTitle);
                f0.get(1).setEnabled(false);
                f0.get(1).setFocusable(false);
                y0(1);
                return;
            }
            f0.get(1).setFocusable(true);
            f0.get(1).setEnabled(true);
            f0.get(1).description = "";
            y0(1);
        }
    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public final void i0(View view, Bundle bundle) {
        // The field setup is posted through F rather than run inline, then reads the edit text
        // from the item view of the holder J returns for 0.
        F.post(new Runnable() {
            @Override
            public final void run() {
                // The cap is 4 for actionId 1 and 12 for any other id, the lengths validateEntry
                // accepts.
                int i = RentalPinFragment.this.actionId == 1 ? 4 : 12;
                RecyclerView.b0 holder = Z.b.J(0, false);
                GuidedActionEditText guidedActionEditText = (GuidedActionEditText) (holder == null ? null : holder.itemView).findViewById(dk.soltanex.epg.api.torletro.R.id.guidedactions_item_content);
                guidedActionEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
                // The password variation masks PIN characters; vouchers use the filter variation.
                guidedActionEditText.setInputType(RentalPinFragment.this.actionId == 1
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
                guidedActionEditText.setTextSize(16.0f);
                // Monospace plus half an em of letter spacing gives each character an even, wide
                // cell.
                guidedActionEditText.setTypeface(Typeface.MONOSPACE);
                guidedActionEditText.setLetterSpacing(0.5f);
                RentalPinFragment.this.y0(0);
            }
        });
        TextView description = (TextView) view.findViewById(dk.soltanex.epg.api.torletro.R.id.guidedstep_description);
        description.setText(dk.soltanex.epg.api.torletro.R.string.RentalFlowDefaultPinTitle);
        // GONE hides the default PIN hint outside PIN mode without leaving a gap.
        description.setVisibility(actionId == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void z0(List list) {
        long entryType = this.actionId;
        // Both modes add the same rows in the same order with different strings: id 0 is editable
        // with empty starting text, and id 1 is the non-editable pay row D0 reacts to.
        if (entryType == 1) {
            ActionItem.Builder entry = new ActionItem.Builder(D());
            entry.id = 0L;
            entry.title(dk.soltanex.epg.api.torletro.R.string.RentalFlowPressToEnterPinTitle);
            entry.description = entry.context.getString(dk.soltanex.epg.api.torletro.R.string.RentalFlowEnterPinTitle);
            entry.enableEdit();
            entry.enableInput();
            entry.editTitle = "";
            list.add(entry.build());
            ActionItem.Builder pay = new ActionItem.Builder(D());
            pay.id = 1L;
            pay.disableEdit();
            pay.enabled(true);
            pay.disableInput();
            pay.title(dk.soltanex.epg.api.torletro.R.string.RentalFlowPayWithCreditCardTitle);
            list.add(pay.build());
            return;
        }
        // Any actionId besides 1 and 2 leaves the list empty.
        if (entryType == 2) {
            ActionItem.Builder entry = new ActionItem.Builder(D());
            entry.id = 0L;
            entry.title(dk.soltanex.epg.api.torletro.R.string.RentalFlowPressToEnterVoucherTitle);
            entry.description = entry.context.getString(dk.soltanex.epg.api.torletro.R.string.RentalFlowEnterVoucherTitle);
            entry.enableEdit();
            entry.enableInput();
            entry.editTitle = "";
            list.add(entry.build());
            ActionItem.Builder pay = new ActionItem.Builder(D());
            pay.id = 1L;
            pay.disableEdit();
            pay.enabled(true);
            pay.disableInput();
            pay.title(dk.soltanex.epg.api.torletro.R.string.RentalFlowPayWithVoucherTitle);
            list.add(pay.build());
        }
    }
}
