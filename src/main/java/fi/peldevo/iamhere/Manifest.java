package fi.peldevo.iamhere;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the manifest; regenerate it instead of editing this value by hand.
         */
        public static final String MAPS_RECEIVE="fi.peldevo.googlemapsexample.permission.MAPS_RECEIVE";
    }
}
