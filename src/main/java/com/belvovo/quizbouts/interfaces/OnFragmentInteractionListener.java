package com.belvovo.quizbouts.interfaces;

/**
 * General purpose callback for fragments from activity 
 *
 */
public interface OnFragmentInteractionListener {
    /**
     * Implemented by the host activity; the meaning of id is up to the calling fragment.
     */
    public void onFragmentInteraction(String id);
}
