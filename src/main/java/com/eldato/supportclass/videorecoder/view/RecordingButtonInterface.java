/*
 * Declares four callbacks for the record, accept, decline and camera-switch button events.
 */
package com.eldato.supportclass.videorecoder.view;

public interface RecordingButtonInterface {
    void onRecordButtonClicked();

    void onAcceptButtonClicked();

    void onDeclineButtonClicked();

    void onSwitchCamera(boolean facing);

}
