/*
 * Empty class with no members, state or behaviour of its own.
 */
package com.brivoro.sports.onepat.network

class ApiClient
