package dk.soltanex.asset.model.data

/** The asset model reads the nPVR status under this name: it is the recordings model's enum. */
typealias RecordingStatus = dk.torletro.ott.leanback.api.recordings.model.RecordingStatus
