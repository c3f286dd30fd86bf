package dk.torletro.androidtv.support.contract;

public final class R {
}
