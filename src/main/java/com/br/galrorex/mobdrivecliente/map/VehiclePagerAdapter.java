/*
 * Pages a list of fares three at a time in a ViewPager and draws each fare's type, price and
 * category icon into one of three slots on a page. The constructor gives every fare a grey
 * drawable and a selected drawable up front, so the tap handlers only swap icons. A tap highlights
 * its slot and greys the other two. It then stores the slot's type text in typeSelected, posts a
 * sticky PassSelectedCategory event and advances a shared tap counter that reports repeated taps
 * through OnDoubleClickListener. getFareSelected maps typeSelected back to a Fare by matching type
 * text. The layout fields and the counter are shared by every page, so they hold the page built
 * last and the slot tapped last.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehiclePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Fare> vehiclesList;
    /**
     * Type text of the slot tapped last; it stays null until a tap or until page 0 runs its
     * preselection.
     */
    private String typeSelected;
    private double valueSelected;
    /**
     * Tap counter and the list index (as a string) of the fare it belongs to; one pair serves all
     * pages.
     */
    private int count = 0;
    private String type = "";
    /**
     * When true, the price views are hidden, but their text is still set.
     */
    private boolean hidePayment;
    /**
     * Overwritten on every instantiateItem call, so these point at the slots of the page built
     * most recently, not at the page on screen.
     */
    private ViewGroup layout1, layout2, layout3;

    /**
     * A null list is allowed and gives zero pages. A fare with a null category throws here,
     * because addDrawableToFare lowercases it.
     */
    VehiclePagerAdapter(Context context, List<Fare> vehiclesList, OnDoubleClickListener listener, boolean hidePayment) {
        this.context = context;
        this.vehiclesList = vehiclesList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.hidePayment = hidePayment;

        if (vehiclesList != null) {
            for (Fare fare :
                    vehiclesList) {
                addDrawableToFare(fare);
            }
        }

    }

    /**
     * Computes ceil(size / 3) with a floor of 1. For 7 fares the loop checks 3 < 7 and 6 < 7, then
     * stops at 9, giving 3 pages. For 6 fares it gives 2. An empty, non-null list still gives one
     * page with all slots hidden.
     */
    @Override
    public int getCount() {
        if (vehiclesList != null) {
            // Each page shows up to three fares
            int count = 1;

            while (3 * count < vehiclesList.size()) {
                count++;
            }

            return count;
        }
        return 0;
    }

    public String getTypeSelected() {
        return typeSelected;
    }

    public double getValueSelected() {
        return valueSelected;
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every slot handler passes the index of the page's first fare, not the tapped slot's own
     * index.
     */
    public interface OnDoubleClickListener {
        void onDoubleClick(int firstFareIndex);
    }

    private OnDoubleClickListener listener;


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final View itemView = mLayoutInflater.inflate(R.layout.item_vehicle_map, null);

        // Index of the first fare on this page. Position 2 covers fares 6, 7 and 8.
        int index = position * 3;

        // Always two decimals, with the default locale's separator: 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");


        layout1 = itemView.findViewById(R.id.item_vehice_layout1);
        final ImageView img1 = itemView.findViewById(R.id.item_vehice_img1);
        final TextView type1 = itemView.findViewById(R.id.item_vehice_type1);
        final TextView value1 = itemView.findViewById(R.id.item_vehice_value1);

        if (hidePayment) {
            value1.setVisibility(View.GONE);
        }

        // A slot without a fare behind it is hidden whole. With 7 fares, page 2 shows fare 6 and
        // hides slots 2 and 3.
        if (vehiclesList.size() > index) {
            Fare fare = vehiclesList.get(index);
            type1.setText(fare.getType());
            // The "Bs" prefix is used only when the app_type string is "flip" and the current
            // language is "es"; every other case gets "R$".
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip") && MobUtils.getCurrentLanguage(context).equals("es")) {
                value1.setText("Bs " + df.format(fare.getPrice()));
            } else {
                value1.setText("R$ " + df.format(fare.getPrice()));
            }
            // Starts with the grey icon; the selected icon appears only after a tap.
            setTypeImage(img1, fare.getCategory());
        } else {
            layout1.setVisibility(View.GONE);
        }


        layout2 = itemView.findViewById(R.id.item_vehice_layout2);
        final ImageView img2 = itemView.findViewById(R.id.item_vehice_img2);
        final TextView type2 = itemView.findViewById(R.id.item_vehice_type2);
        final TextView value2 = itemView.findViewById(R.id.item_vehice_value2);

        if (hidePayment) {
            value2.setVisibility(View.GONE);
        }

        if (vehiclesList.size() > index + 1) {
            Fare fare = vehiclesList.get(index + 1);
            type2.setText(fare.getType());
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip") && MobUtils.getCurrentLanguage(context).equals("es")) {
                value2.setText("Bs " + df.format(fare.getPrice()));
            } else {
                value2.setText("R$ " + df.format(fare.getPrice()));
            }
            setTypeImage(img2, fare.getCategory());
        } else {
            layout2.setVisibility(View.GONE);
        }

        layout3 = itemView.findViewById(R.id.item_vehice_layout3);
        final ImageView img3 = itemView.findViewById(R.id.item_vehice_img3);
        final TextView type3 = itemView.findViewById(R.id.item_vehice_type3);
        final TextView value3 = itemView.findViewById(R.id.item_vehice_value3);

        if (hidePayment) {
            value3.setVisibility(View.GONE);
        }

        if (vehiclesList.size() > index + 2) {
            Fare fare = vehiclesList.get(index + 2);
            type3.setText(fare.getType());
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip") && MobUtils.getCurrentLanguage(context).equals("es")) {
                value3.setText("Bs " + df.format(fare.getPrice()));
            } else {
                value3.setText("R$ " + df.format(fare.getPrice()));
            }
            setTypeImage(img3, fare.getCategory());
        } else {
            layout3.setVisibility(View.GONE);
        }


        // Slot 1 handler. It swaps in the drawables prepared by addDrawableToFare for this page's
        // fares and recolours all six texts so that only this slot is orange.
        layout1.setOnClickListener(v -> {
            if (vehiclesList.size() > index) {
                img1.setImageDrawable(vehiclesList.get(index).getSelectedIcon());
            }
            if (vehiclesList.size() > index + 1) {
                img2.setImageDrawable(vehiclesList.get(index + 1).getGreyIcon());
            }
            if (vehiclesList.size() > index + 2) {
                img3.setImageDrawable(vehiclesList.get(index + 2).getGreyIcon());
            }

            type1.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            value1.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            type2.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            type3.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            value2.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            value3.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            // Read back from the TextView, so getFareSelected can find the fare only by its type
            // text.
            typeSelected = type1.getText().toString();
            // A second tap on the same fare counts as a double click; type holds the fare's index,
            // so the same slot on another page starts a new count.
            if (!type.equals(String.valueOf(index))) {
                count = 0;
                type = String.valueOf(index);
            }
            count++;

            // Resetting to 1 instead of 0 makes each further tap on the same fare fire again.
            // First tap: 0 to 1. Second: 2, fires, back to 1. Third: 2, fires again.
            if (count >= 2) {
                count = 1;
                listener.onDoubleClick(index);
            }

            if (vehiclesList.size() > index) {
                // Sticky, so the latest selection stays available to EventBus subscribers that
                // register after the post.
                EventBus.getDefault().postSticky(new PassSelectedCategory(vehiclesList.get(index).getCategory().toLowerCase(), vehiclesList.get(index).getDrivers()));
            }

        });

        // Slot 2 handler. It mirrors slot 1 but tracks index + 1 in the counter, while the
        // listener still receives the page's first index.
        layout2.setOnClickListener(v -> {
            if (vehiclesList.size() > index) {
                img1.setImageDrawable(vehiclesList.get(index).getGreyIcon());
            }
            if (vehiclesList.size() > index + 1) {
                img2.setImageDrawable(vehiclesList.get(index + 1).getSelectedIcon());
            }
            if (vehiclesList.size() > index + 2) {
                img3.setImageDrawable(vehiclesList.get(index + 2).getGreyIcon());
            }
            type2.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            value2.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            type1.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            value1.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            type3.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            value3.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            typeSelected = type2.getText().toString();

            if (!type.equals(String.valueOf(index + 1))) {
                count = 0;
                type = String.valueOf(index + 1);
            }
            count++;

            if (count >= 2) {
                count = 1;
                listener.onDoubleClick(index);
            }

            if (vehiclesList.size() > index + 1) {
                EventBus.getDefault().postSticky(new PassSelectedCategory(vehiclesList.get(index + 1).getCategory().toLowerCase(), vehiclesList.get(index + 1).getDrivers()));
            }

        });

        // Slot 3 handler. Apart from the repeated-tap check, it is the only handler that also
        // changes clickability.
        layout3.setOnClickListener(v -> {
            if (vehiclesList.size() > index) {
                img1.setImageDrawable(vehiclesList.get(index).getGreyIcon());
            }
            if (vehiclesList.size() > index + 1) {
                img2.setImageDrawable(vehiclesList.get(index + 1).getGreyIcon());
            }
            if (vehiclesList.size() > index + 2) {
                img3.setImageDrawable(vehiclesList.get(index + 2).getSelectedIcon());
            }
            type3.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            value3.setTextColor(context.getResources().getColor(R.color.mobOrangeDark));
            value1.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            type1.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            value2.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            type2.setTextColor(context.getResources().getColor(R.color.darkerCatColor));
            typeSelected = type3.getText().toString();

            if (!type.equals(String.valueOf(index + 2))) {
                count = 0;
                type = String.valueOf(index + 2);
            }
            count++;

            if (count >= 2) {
                count = 1;
                listener.onDoubleClick(index);
            }


            // isHideProgress returning false makes the three slots of the page built most recently
            // non-clickable; true makes them clickable again.
            if (!TipoUberClienteApplication.mobUtils.isHideProgress()) {
                layout1.setClickable(false);
                layout2.setClickable(false);
                layout3.setClickable(false);
            } else {
                layout1.setClickable(true);
                layout2.setClickable(true);
                layout3.setClickable(true);
            }

            if (vehiclesList.size() > index + 2) {
                EventBus.getDefault().postSticky(new PassSelectedCategory(vehiclesList.get(index + 2).getCategory().toLowerCase(), vehiclesList.get(index + 2).getDrivers()));

            }

        });

        container.addView(itemView);

        // Preselects the first fare when page 0 is built: it sets typeSelected, posts the category
        // and leaves the counter at 1 on fare 0. A single later tap on that slot therefore fires
        // onDoubleClick.
        if (index == 0) {
            // This must come after the listeners are set, since performClick runs only a listener
            // that is already attached.
            layout1.performClick();
        }
        return itemView;
    }

    /**
     * Acts only on the three layout fields, meaning the slots of the page built last. The null
     * checks cover calls made before any page exists.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            if (layout1 != null) {
                layout1.setClickable(true);
                layout1.setEnabled(true);
            }
            if (layout2 != null) {
                layout2.setClickable(true);
                layout2.setEnabled(true);
            }
            if (layout3 != null) {
                layout3.setClickable(true);
                layout3.setEnabled(true);
            }
        } else {
            if (layout1 != null) {
                layout1.setClickable(false);
                layout1.setEnabled(false);
            }
            if (layout2 != null) {
                layout2.setClickable(false);
                layout2.setEnabled(false);
            }
            if (layout3 != null) {
                layout3.setClickable(false);
                layout3.setEnabled(false);
            }
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view instantiateItem returned and added to the same container.
        container.removeView((View) object);
    }

    /**
     * Linear scan that keeps the last match, so when two fares share a type text the later one
     * wins. Returns null when typeSelected is null or matches nothing.
     */
    Fare getFareSelected() {
        Fare fare = null;
        for (int i = 0; i < vehiclesList.size(); i++) {
            if (vehiclesList.get(i).getType().equals(typeSelected)) {
                fare = vehiclesList.get(i);
            }
        }
        return fare;
    }

    /**
     * Sets the unselected icon that slots show before any tap. mototaxi reuses the moto icon,
     * women the vip icon, plus the truck icon, and unknown categories the common icon. Its grey
     * choices match addDrawableToFare, so the icon a slot starts with is the same one restored
     * when another slot is selected.
     */
    private void setTypeImage(ImageView img, String category) {
        switch (category.toLowerCase()) {
            case "common":
                img.setImageResource(R.drawable.grey_comum);
                break;
            case "vip":
                img.setImageResource(R.drawable.grey_vip);
                break;
            case "moto":
                img.setImageResource(R.drawable.grey_moto);
                break;
            case "mototaxi":
                img.setImageResource(R.drawable.grey_moto);
                break;
            case "truck":
                img.setImageResource(R.drawable.grey_truck);
                break;
            case "taxi":
                img.setImageResource(R.drawable.grey_taxi);
                break;
            case "women":
                img.setImageResource(R.drawable.grey_vip);
                break;
            case "plus":
                img.setImageResource(R.drawable.grey_truck);
                break;
            default:
                img.setImageResource(R.drawable.grey_comum);
                break;
        }
    }

    /**
     * Stores a grey and a selected drawable on each fare. women pairs the grey vip icon with its
     * own selected icon, plus borrows the truck pair, and unknown categories fall back to the
     * common pair.
     */
    private void addDrawableToFare(Fare fare) {
        switch (fare.getCategory().toLowerCase()) {
            case "common":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_comum));
                fare.setSelectedIcon(context.getDrawable(R.drawable.comum_selected));
                break;
            case "vip":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_vip));
                fare.setSelectedIcon(context.getDrawable(R.drawable.vip_selected));
                break;
            case "moto":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_moto));
                fare.setSelectedIcon(context.getDrawable(R.drawable.moto_selected));
                break;
            case "mototaxi":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_moto));
                fare.setSelectedIcon(context.getDrawable(R.drawable.moto_selected));
                break;
            case "truck":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_truck));
                fare.setSelectedIcon(context.getDrawable(R.drawable.truck_selected));
                break;
            case "taxi":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_taxi));
                fare.setSelectedIcon(context.getDrawable(R.drawable.taxi_selected));
                break;
            case "women":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_vip));
                fare.setSelectedIcon(context.getDrawable(R.drawable.elas_selected));
                break;
            case "plus":
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_truck));
                fare.setSelectedIcon(context.getDrawable(R.drawable.truck_selected));
                break;
            default:
                fare.setGreyIcon(context.getDrawable(R.drawable.grey_comum));
                fare.setSelectedIcon(context.getDrawable(R.drawable.comum_selected));
                break;
        }
    }
}
