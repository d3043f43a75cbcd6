/*
 * Intro page fragment that inflates fragment_intro2 and wires its go image to an
 * IntroGoClickListener, which calls the OnGoListener passed to newInstance.
 */
package soltavel.ir.mikhkoob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class IntroPageFragment extends Fragment {

    public int index;

    public IntroPageFragment() {
    }

    /**
     * Both values go into plain fields, so a fragment made through the empty constructor has index
     * 0 and a null listener, and a tap then shows an error toast.
     */
    public static IntroPageFragment newInstance(int index, OnGoListener listener) {
        IntroPageFragment fragment = new IntroPageFragment();
        fragment.index = index;
        fragment.listener = listener;
        return fragment;
    }

    public OnGoListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = inflater.inflate(R.layout.fragment_intro2, container, false);
        ImageView goImg = (ImageView) retView.findViewById(R.id.img_intro_go);
        goImg.setOnClickListener(new IntroGoClickListener(this));
        return retView;
    }

    /**
     * Single callback fired when the page's go image is tapped.
     */
    public interface OnGoListener {
        void onGo();
    }

}
