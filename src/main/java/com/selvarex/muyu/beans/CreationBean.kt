/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package com.selvarex.muyu.beans

class CreationBean
