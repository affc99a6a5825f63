package cz.garrolix.androidtv.repository.epg

/**
 * Each Type has its own memory location.
 */
fun EpgRepository.Type.toDataLocation() = when (this) {
    EpgRepository.Type.TV -> EpgRepositoryImpl.DataLocation.TV_MEMORY
    EpgRepository.Type.RADIO -> EpgRepositoryImpl.DataLocation.RADIO_MEMORY
}
