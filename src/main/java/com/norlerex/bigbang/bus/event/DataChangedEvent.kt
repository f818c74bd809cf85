/*
 * Fieldless marker event: subscribers react to its type alone, since it carries no data.
 */
package com.norlerex.bigbang.bus.event

class DataChangedEvent
