/*
 * A bottom sheet that asks the user to confirm a change to the route, in one of two modes chosen
 * by position. Position 0 shows the new point list, the current vehicle's category and the route
 * value, and confirming calls editPoints(routeResult) on the host activity. Any other position
 * shows a stop notice, and confirming calls addListAdapter(position). The constructor also stores
 * its values in the arguments, with Result as Gson JSON, and onCreateView reads them back when the
 * fragment is re-created without them. Cancel only dismisses.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.route.Result;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BottomWarningFragment extends BottomSheetDialogFragment {

    @BindView(R.id.location_add_cancel)
    Button locationAddCancel;

    @BindView(R.id.location_add_confirm)
    Button locationAddConfirm;

    @BindView(R.id.desc_stop)
    TextView descStop;

    @BindView(R.id.layout_info_stop)
    LinearLayout layoutInfoStop;

    @BindView(R.id.layout_alter_stop)
    LinearLayout layoutAlterStop;

    @BindView(R.id.vehicle_img)
    ImageView vehicleImg;

    @BindView(R.id.new_points_recycle)
    RecyclerView recyclerView_changed;

    @BindView(R.id.vehicle_type)
    TextView vehicleType;

    @BindView(R.id.vehicle_value)
    TextView vehicleValue;

    /**
     * Read for its value in mode 0 and handed back unchanged on confirm; it is saved in the
     * arguments as a JSON string, not as a Parcelable.
     */
    Result routeResult;

    /**
     * Ordered points with the origin first and the destination last, shown by NewPointsAdapter in
     * mode 0.
     */
    ArrayList<AddressStops> addressStops;

    /**
     * Stays null after a re-creation through the no-argument constructor until onCreateView sets
     * it from getActivity().
     */
    Context context;

    NewPointsAdapter adapter;

    /**
     * 0 selects the route-change mode; any other value is the list slot passed to addListAdapter
     * on confirm.
     */
    int position;


    /**
     * The context must be a SearchLocationNewActivity, because the confirm button casts it to call
     * back. The values are also kept as arguments, so a sheet the system re-creates gets them back.
     */
    public BottomWarningFragment(Context context, int position, Result routeResult, ArrayList<AddressStops> addressStops) {
        this.context = context;
        this.position = position;
        this.routeResult = routeResult;
        this.addressStops = addressStops;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putString("routeResult", new Gson().toJson(routeResult));
        arguments.putParcelableArrayList("addressStops", addressStops);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the system through the no-argument constructor: the values come from the
        // arguments and the context is the activity now holding the sheet.
        if (context == null && getArguments() != null) {
            context = getActivity();
            position = getArguments().getInt("position");
            // Undoes the constructor's toJson, so Result only has to be something Gson can
            // round-trip.
            routeResult = new Gson().fromJson(getArguments().getString("routeResult"), Result.class);
            addressStops = getArguments().getParcelableArrayList("addressStops");
        }
        View view = inflater.inflate(R.layout.content_add_warning, container, false);
        ButterKnife.bind(this, view);

        setTextLayout();

        if (position == 0) {
            // The pattern always gives two decimals, so 12.5 becomes "12.50" and 7 becomes "7.00",
            // with the decimal separator of the default locale.
            DecimalFormat df = new DecimalFormat("0.00");
            layoutInfoStop.setVisibility(View.GONE);
            layoutAlterStop.setVisibility(View.VISIBLE);

            locationAddConfirm.setText(R.string.ok);

            Travel travel = MobUtils.getCurrentTravel();
            // MobUtils.getCurrentTravel() must return a travel here; a travel without a vehicle
            // gives "", which setTypeImage sends to its default case.
            String type = travel.getVehicle() != null ? travel.getVehicle().getCategory() : "";
            setTypeImage(type);
            vehicleValue.setText(df.format(routeResult.getValue()));

            // The count leaves out the origin and the destination: 4 points give 2 stops and
            // numbered labels, and 3 points give 1 stop and a plain label.
            adapter = new NewPointsAdapter(addressStops, context, addressStops.size() - 2);
            recyclerView_changed.setLayoutManager(new LinearLayoutManager(context));
            recyclerView_changed.setHasFixedSize(true);
            recyclerView_changed.setAdapter(adapter);
        } else {
            layoutInfoStop.setVisibility(View.VISIBLE);
            layoutAlterStop.setVisibility(View.GONE);
        }

        locationAddCancel.setOnClickListener(v -> dismiss());

        locationAddConfirm.setOnClickListener(v -> {
            // position is read when the button is clicked, so the mode matches the one used to
            // build the layout.
            if (position == 0) {
                ((SearchLocationNewActivity) context).editPoints(routeResult);
            } else {
                ((SearchLocationNewActivity) context).addListAdapter(position);
            }

            // Dismissed only after the host has been called, so the callback runs while the sheet
            // is still attached.
            dismiss();
        });
        return view;
    }

    private void setTextLayout() {
        // When the stop time is 0, descStop keeps the text it had. Otherwise the parts are joined
        // with spaces, so a time of 5 gives "<before> 5 <after>".
        if (MobUtils.getStopTime() != 0) {
            String desc = getString(R.string.desc_paradas_before_time) + " " + MobUtils.getStopTime() + " " + getString(R.string.desc_paradas_after_time);
            descStop.setText(desc);
        }
    }

    /**
     * Leaves every field at its default, so onCreateView sees a null context and restores the
     * values from the arguments.
     */
    public BottomWarningFragment() {
    }

    private void setTypeImage(String type) {

        // Matching ignores case. "moto" and "mototaxi" share one image and label, and any other
        // value, including "", gets the common image.
        switch (type.toLowerCase()) {
            case "common":
                vehicleImg.setImageResource(R.drawable.comum_selected);
                vehicleType.setText("Comun");
                break;
            case "vip":
                vehicleImg.setImageResource(R.drawable.vip_selected);
                vehicleType.setText("VIP");
                break;
            case "moto":
                vehicleImg.setImageResource(R.drawable.moto_selected);
                vehicleType.setText("Moto");
                break;
            case "mototaxi":
                vehicleImg.setImageResource(R.drawable.moto_selected);
                vehicleType.setText("Moto");
                break;
            case "truck":
                vehicleImg.setImageResource(R.drawable.truck_selected);
                vehicleType.setText("Caminhão");
                break;
            case "taxi":
                vehicleImg.setImageResource(R.drawable.taxi_selected);
                vehicleType.setText("Taxi");
                break;
            case "women":
                vehicleImg.setImageResource(R.drawable.elas_selected);
                vehicleType.setText("Mulher");
                break;
            default:
                vehicleImg.setImageResource(R.drawable.comum_selected);
                vehicleType.setText("Comum");
                break;
        }
    }


    /**
     * Same as calling the four-argument constructor; it also puts the values into the arguments.
     */
    public static BottomWarningFragment getInstance(Context context, int position, Result routeResult, ArrayList<AddressStops> addressStops) {
        return new BottomWarningFragment(context, position, routeResult, addressStops);
    }
}
