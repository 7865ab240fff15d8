/*
 * Declares an empty class with no fields or behavior.
 */
package com.brivoro.sports.onepat.entity

class Response
