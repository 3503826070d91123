package app

/** The application object that hosts the map SDK and the API client. */
interface MapHost
