/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google's Maps SDK: a move of the camera,
 * applied by GoogleMap.moveCamera and animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
