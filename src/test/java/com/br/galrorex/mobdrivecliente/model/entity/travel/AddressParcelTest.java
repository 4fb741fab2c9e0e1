/*
 * Writes a fully filled Address into an Android Parcel and reads it back through Address.CREATOR,
 * under Robolectric so that a working Parcel exists, then checks that every field survives the
 * round trip.
 */
package com.br.galrorex.mobdrivecliente.model.entity.travel;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddressParcelTest {

    @Test
    public void addressComesBackWholeFromAParcel() {
        Address address = new Address("place-1", "Rua Augusta, 100", 1);
        address.setAddressNumber("100");
        address.setCity("São Paulo");
        address.setState("SP");
        address.setLat(-23.5505);
        address.setLng(-46.6333);

        Parcel parcel = Parcel.obtain();
        address.writeToParcel(parcel, 0);
        // After writing, the parcel's position sits at the end of the data. It is rewound to zero
        // so CREATOR reads from the first field.
        parcel.setDataPosition(0);
        Address copy = Address.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("place-1", copy.getPlaceId());
        assertEquals("Rua Augusta, 100", copy.getAddress());
        // The complete-address getter must return the constructor's text, even though no setter
        // for it was called.
        assertEquals("Rua Augusta, 100", copy.getAddressComplete());
        assertEquals("100", copy.getAddressNumber());
        assertEquals("São Paulo", copy.getCity());
        assertEquals("SP", copy.getState());
        assertEquals(-23.5505, copy.getLatLng().latitude, 0);
        assertEquals(-46.6333, copy.getLatLng().longitude, 0);
        assertEquals(Integer.valueOf(1), copy.getLastLine());
    }
}
